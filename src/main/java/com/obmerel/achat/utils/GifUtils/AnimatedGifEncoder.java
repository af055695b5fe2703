/*
 * Encodes a sequence of bitmaps as an animated GIF on a stream the caller supplies. start writes
 * the signature. The first addFrame also writes the screen descriptor (sized to that frame), the
 * 256-entry global palette and the optional loop block. Each addFrame then writes a control block,
 * an image descriptor and LZW data, and finish writes the trailer. setDelay and setTransparent
 * apply to frames added after them; setRepeat only counts before the first frame.
 */
package com.obmerel.achat.utils.GifUtils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 把Bitmap逐帧写成GIF (GIF89a). Colours are mapped to a fixed 6x6x6 palette and each frame is
 * LZW-compressed. Call start, then addFrame for each frame, then finish.
 */
public class AnimatedGifEncoder {
    private OutputStream out;
    private int transparent = -1;
    private boolean hasTransparent = false;
    /**
     * Frame delay in hundredths of a second, the unit GIF stores.
     */
    private int delay = 0;
    /**
     * Below 0, no loop block is written; otherwise it is the loop count.
     */
    private int repeat = -1;
    private boolean firstFrame = true;

    public boolean start(OutputStream os) {
        out = os;
        firstFrame = true;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /** 透明色 (ARGB); pixels of this colour are written transparent. */
    public void setTransparent(int color) {
        transparent = color;
        hasTransparent = true;
    }

    /** 帧间隔, ms */
    public void setDelay(int ms) {
        // Rounds milliseconds to hundredths: 100 ms gives 10, and 15 ms gives 2.
        delay = Math.round(ms / 10.0f);
    }

    /** 0 = 无限循环 */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    public boolean addFrame(Bitmap im) {
        if (im == null || out == null) {
            return false;
        }
        int w = im.getWidth();
        int h = im.getHeight();
        int[] argb = new int[w * h];
        im.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indexed = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // With transparency on, the chosen colour and every pixel with zero alpha both map to
            // index 216, the first entry past the colour cube.
            if (hasTransparent && (c == transparent || (c >>> 24) == 0)) {
                indexed[i] = (byte) 216;
            } else {
                // Each channel is cut to 0..5 by truncating division: 200 gives 1000/255 = 3,
                // shown as 3*51 = 153. White maps to index 215.
                int r = ((c >> 16) & 0xff) * 5 / 255;
                int g = ((c >> 8) & 0xff) * 5 / 255;
                int b = (c & 0xff) * 5 / 255;
                indexed[i] = (byte) (r * 36 + g * 6 + b);
            }
        }
        try {
            if (firstFrame) {
                writeShort(w);
                writeShort(h);
                // Packed fields: table present, colour resolution 7, table size 2^(7+1).
                out.write(0x80 | 0x70 | 7); // global colour table of 256 entries
                out.write(0);
                out.write(0);
                for (int i = 0; i < 256; i++) {
                    // Entries 0 to 215 give each cube colour in steps of 51, the inverse of the
                    // pixel mapping; entries 216 to 255 are black.
                    int r = i < 216 ? (i / 36) * 51 : 0;
                    int g = i < 216 ? ((i / 6) % 6) * 51 : 0;
                    int b = i < 216 ? (i % 6) * 51 : 0;
                    out.write(r);
                    out.write(g);
                    out.write(b);
                }
                // NETSCAPE2.0 application block carrying the loop count as a little-endian short.
                if (repeat >= 0) {
                    out.write(0x21);
                    out.write(0xff);
                    out.write(11);
                    writeString("NETSCAPE2.0");
                    out.write(3);
                    out.write(1);
                    writeShort(repeat);
                    out.write(0);
                }
                firstFrame = false;
            }
            out.write(0x21);
            out.write(0xf9);
            out.write(4);
            // 9 sets disposal method 2 (restore to background) plus the transparent-index flag,
            // and the byte after the delay names index 216.
            out.write(hasTransparent ? 9 : 0);
            writeShort(delay);
            out.write(hasTransparent ? 216 : 0);
            out.write(0);
            // Image descriptor at offset 0,0 with this frame's own size, no local palette and no
            // interlace.
            out.write(0x2c);
            writeShort(0);
            writeShort(0);
            writeShort(w);
            writeShort(h);
            out.write(0);
            writeLzw(indexed);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        // Clearing out makes later addFrame and finish calls return false; the stream is flushed
        // but not closed.
        out = null;
        return true;
    }

    private void writeLzw(byte[] pixels) throws IOException {
        // Codes start at 9 bits; 256 is the clear code and 257 the end code, so new strings are
        // numbered from 258.
        final int minCodeSize = 8;
        final int clear = 1 << minCodeSize;
        final int end = clear + 1;
        // Keys pack the current prefix code (at most 4095) and the next byte as prefix<<8|k.
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<>();
        int next = end + 1;
        int codeSize = minCodeSize + 1;
        BlockWriter bw = new BlockWriter(out);
        out.write(minCodeSize);
        bw.code(clear, codeSize);
        int prefix = pixels.length > 0 ? pixels[0] & 0xff : 0;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            Integer found = table.get((prefix << 8) | k);
            if (found != null) {
                prefix = found;
                continue;
            }
            bw.code(prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | k, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // Once 4096 codes exist, the 12-bit limit is reached, so a clear code is sent and
                // the table and code width start over.
                bw.code(clear, codeSize);
                table.clear();
                next = end + 1;
                codeSize = minCodeSize + 1;
            }
            prefix = k;
        }
        bw.code(prefix, codeSize);
        if (next >= (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        bw.code(end, codeSize);
        bw.finish();
    }

    private static class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int count;
        private int bits;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void code(int code, int size) throws IOException {
            // Codes are packed least significant bit first. bitCount stays under 8 between calls,
            // so a 12-bit code fits in the int.
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bits & 0xff);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[count++] = (byte) b;
            // Data goes out in sub-blocks of at most 255 bytes, each preceded by its length.
            if (count == 255) {
                flush();
            }
        }

        private void flush() throws IOException {
            if (count > 0) {
                out.write(count);
                out.write(block, 0, count);
                count = 0;
            }
        }

        /**
         * Pads the last partial byte, then writes the remaining sub-block and the zero-length
         * block that ends the image data.
         */
        void finish() throws IOException {
            if (bitCount > 0) {
                put(bits & 0xff);
                bits = 0;
                bitCount = 0;
            }
            flush();
            out.write(0);
        }
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Only the low byte of each char is written, so only ASCII text comes out intact.
            out.write((byte) s.charAt(i));
        }
    }
}
