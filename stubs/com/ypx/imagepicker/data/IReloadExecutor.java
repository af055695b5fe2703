// Stands in for YImagePicker's IReloadExecutor (com.ypx.imagepicker.data): refreshes the picker's grid.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
    void reloadPicker();
}
