/*
 * Rotates an NV21 frame 90 degrees clockwise into a new array of width * height * 3 / 2 bytes.
 */
package yuv;

public class YuvRotator {
	
	public static byte[] rotateNv21(byte[] yuv, int width, int height)
	{
	    int wh = width * height;
	    int index_rotated = wh * 3 / 2;
	    byte[] rotated = new byte[index_rotated];
	    int index = 0;
	    // Rotate the Y plane
	    for (int x = 0; x < width; x++)
	    {
	        // Each source column, read from bottom to top, becomes one output row.
	        for (int y = height - 1; y >= 0; y--)
	        {
	            rotated[index] = yuv[y * width + x];
	            index++;
	        }
	    }
	    /**
	     * Rotate the interleaved U and V color components, filling from the end
	     */
	    index_rotated--;
	    // Chroma is written two bytes at a time from the end of the array backwards, keeping the
	    // byte order within each pair.
	    for (int x = width - 1; x > 0; x -= 2)
	    {
	        for (int y = 0; y < height / 2; y++)
	        {
	            int row = y * width + wh;
	            rotated[index_rotated] = yuv[row + x];
	            index_rotated--;
	            rotated[index_rotated] = yuv[row + (x - 1)];
	            index_rotated--;
	        }
	    }

	    return rotated;
	}
}
