// Stands in for MySnackbar's Prompt (com.trycatch.mysnackbar): the kind of message, with its colour.
package com.trycatch.mysnackbar;

public enum Prompt {
    SUCCESS(0xFF4CAF50), ERROR(0xFFF44336), WARNING(0xFFFF9800);

    final int color;

    Prompt(int color) {
        this.color = color;
    }
}
