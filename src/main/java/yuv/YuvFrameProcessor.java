package yuv;

import android.media.MediaCodecInfo;

/**
 * Converts one YUV 4:2:0 frame per call between chroma layouts. The result is either the caller's
 * array, changed in place, or the internal buffer, which the next call reuses.
 */
public class YuvFrameProcessor {
    private int width;
    private int originalWidth;
    private int height;
    private int originalHeight;
    private int frameSize;
    private boolean interleaved;
    private int padding;
    private byte[] buffer;
    private boolean swapped = false;

    public byte[] convert(byte[] inputData) {
        // Create/recreate buffer as needed
        if (buffer == null || buffer.length != this.width * 3 * this.height / 2 + padding) {
            // The size comes from the current width and height plus padding. For example, 640x480
            // gives 460800 bytes plus padding. The buffer is reallocated only when that size
            // changes.
            buffer = new byte[this.width * 3 * this.height / 2 + padding];
        }

        // Semi-planar target: chroma pairs stay interleaved, and only the two bytes of each pair
        // may trade places.
        if (!interleaved) {
            // Chroma stays interleaved
            if (width == originalWidth && height == originalHeight) {
                // No resize necessary, do all in place
                if (!swapped) {
                    // Swap U/V portions of yuv data
                    for (int i = frameSize; i < frameSize + frameSize / 2; i += 2) {
                        // buffer[0] serves as the temporary and is overwritten later when padding
                        // is used. A 640x480 frame swaps 76800 pairs here.
                        buffer[0] = inputData[i + 1];
                        inputData[i + 1] = inputData[i];
                        inputData[i] = buffer[0];
                    }
                }

                // The padding gap is never written, so it keeps the zeros from allocation.
                if (this.padding > 0) {
                    // Copy frame from start up to frame size to buffer.
                    // Y comes in entirety
                    System.arraycopy(inputData, 0, buffer, 0, frameSize);
                    // Copy the interleaved chroma after the padding
                    System.arraycopy(inputData, frameSize, buffer, frameSize + padding, frameSize / 2);
                    // return the buffer
                    return buffer;
                } else {
                    return inputData;
                }
            } else {
                return inputData;
            }

        } else {
            // Interleaved chroma is split into two planes
            if (width == originalWidth && height == originalHeight) {
                // No resize necessary
                if (!swapped) {
                    // Split the chroma, taking the second byte of each pair first
                    // j is the start of the chroma data
                    for (int i = 0, j = frameSize; i < frameSize / 4; i++) {
                        // The first quarter-frame plane gets the second byte of each pair, and the
                        // next plane gets the first byte.
                        buffer[i] = inputData[j + 2 * i + 1];
                        buffer[frameSize / 4 + i] = inputData[j + 2 * i];
                    }
                } else {
                    // Split the chroma, keeping the byte order of each pair
                    // j is the start of the chroma data
                    for (int i = 0, j = frameSize; i < frameSize / 4; i++) {
                        buffer[i] = inputData[j + 2 * i];
                        buffer[frameSize / 4 + i] = inputData[j + 2 * i + 1];
                    }
                }

                if (padding == 0) {
                    System.arraycopy(buffer, 0, inputData, frameSize, frameSize / 2);
                    return inputData;
                } else {
                    // Populate the buffer with Y, padding and the chroma planes,
                    // and return the buffer instead of yuv.
                    System.arraycopy(buffer, 0, buffer, frameSize + padding, frameSize / 2);
                    System.arraycopy(inputData, 0, buffer, 0, frameSize);
                    return buffer;
                }
            } else {
                return inputData;
            }
        }
    }

    public boolean isInterleaved() {
        return interleaved;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSwapped() {
        return swapped;
    }

    public int getPadding() {
        return padding;
    }

    public void setSwapped(boolean swapped) {
        this.swapped = swapped;
    }

    /**
     * Planar formats select the splitting path and semi-planar ones the pair path. Any other
     * format leaves the setting unchanged.
     */
    public void setFormat(int format) {
        switch (format) {
            // Planar formats
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                setInterleaved(true);
                break;
            // Semi-planar formats
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                setInterleaved(false);
                break;
            default:
                return;
        }
    }

    public void setInterleaved(boolean interleaved) {
        this.interleaved = interleaved;
    }

    /**
     * Height comes first. frameSize is fixed here, while setWidth and setHeight later change only
     * the output size. Any difference from these values makes convert return the input untouched.
     */
    public void setSize(int height, int width) {
        originalWidth = width;
        originalHeight = height;
        this.width = width;
        this.height = height;
        frameSize = height * width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
