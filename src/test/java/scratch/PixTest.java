package scratch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PixTest {
    @Test
    public void pixels() throws Exception {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 20; y++) img.setRGB(x, y, x < 20 ? 0x000000 : 0xffffff);
        File f = File.createTempFile("pix", ".png");
        ImageIO.write(img, "png", f);
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        System.out.println("SIZE " + b.getWidth() + "x" + b.getHeight() + " p0=" + Integer.toHexString(b.getPixel(0, 0)) + " p39=" + Integer.toHexString(b.getPixel(39, 0)));
        int[] px = new int[800];
        b.getPixels(px, 0, 40, 0, 0, 40, 20);
        System.out.println("GP " + Integer.toHexString(px[0]) + " " + Integer.toHexString(px[39]));
        Bitmap s = Bitmap.createScaledBitmap(b, 20, 10, true);
        System.out.println("SCALED " + s.getWidth() + " " + Integer.toHexString(s.getPixel(0,0))+ " " + Integer.toHexString(s.getPixel(19,0)));
        File o = File.createTempFile("pix", ".jpg");
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(o)) { s.compress(Bitmap.CompressFormat.JPEG, 90, os); }
        BufferedImage back = ImageIO.read(o);
        System.out.println("COMPRESSED " + o.length() + " readable=" + (back != null));
    }
}
