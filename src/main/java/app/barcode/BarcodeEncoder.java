/*
 * Renders a string as a CODE_128 barcode bitmap through ZXing, optionally with the same string
 * drawn as a centred caption beneath it. encode2 builds the bar matrix and copies it into an
 * ARGB_8888 bitmap. When fontSize is positive it hands that bitmap to appendCaption. createQrCode
 * only delegates to encode2.
 */
package app.barcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sytavio.zxing.core.LogUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class BarcodeEncoder {

  private final static Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);
  static {
    HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
    HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    //四周空白，0表示无边框
    HINTS.put(EncodeHintType.MARGIN, 0);
  }

  /**
   * Returns a new white bitmap two text-heights taller than the input, with the input at the top
   * and the caption baseline one text-height below it; returns null for an empty caption or a null
   * bitmap.
   */
  private static Bitmap appendCaption(Bitmap bitmap,String caption,int textSize) {
    if (TextUtils.isEmpty(caption) || bitmap == null) {
      return null;
    }
    Paint paint = new Paint();
    paint.setColor(Color.BLACK);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(textSize);
    paint.setTextAlign(Align.CENTER);

    int textLen = (int)paint.measureText(caption);
    //计算出传入文本的高度
    Paint.FontMetrics fm = paint.getFontMetrics();
    int textHeight = (int) (fm.bottom - fm.top);
    // A caption wider than the bitmap is squeezed horizontally: a 300px bitmap and a 400px caption
    // give ratio 0.75, while captions that fit keep their natural width.
    float ratio = bitmap.getWidth()*1.0f / textLen;
    if( ratio < 1) {
      paint.setTextScaleX(ratio);
    }
    //添加到条码图片之下
    int baseHeight = bitmap.getHeight() + textHeight;
    Bitmap tempBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()+2*textHeight, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas();
    canvas.setBitmap(tempBitmap);
    //设置画布的颜色
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, 0, 0, null);
    int x = bitmap.getWidth() / 2;
    canvas.drawText(caption, x, baseHeight, paint);
    canvas.save();
    canvas.restore();
    return tempBitmap;
  }

  public static Bitmap encode2(String codeString,int w,int h,int fontSize) {
    if (TextUtils.isEmpty(codeString)) {
      return null;
    }

    Bitmap bitmap = null;
    try {
      Map<EncodeHintType, Object> hints = new HashMap<>();
      //内容所使用编码
      hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
      //设置容错级别
      hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      //四周空白
      hints.put(EncodeHintType.MARGIN, 0);

      // Any exception from encoding or from bitmap creation, such as content the CODE_128 writer
      // rejects, makes the method return null.
      BitMatrix matrix = new MultiFormatWriter().encode(
          codeString, BarcodeFormat.CODE_128,
          w, h, hints);
      //二维矩阵转为一维像素数组,也就是一直横着排了
      int[] pixels = new int[w * h];
      // Row-major copy: cell (x, y) lands at y * w + x, so with w = 200 cell (3, 1) goes to index
      // 203; set cells become opaque black and the rest opaque white.
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
          if (matrix.get(x, y)) {
            pixels[y * w + x] = 0xff000000;
          } else {
            pixels[y * w + x] = 0xffffffff;
          }
        }
      }
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
      // The encoded string itself becomes the caption; a fontSize of zero or less leaves the
      // barcode bare.
      if( fontSize > 0) {
        bitmap = appendCaption(bitmap,codeString,fontSize);
      }
    } catch (Exception e) {
      LogUtils.e("syncEncodeBarcode error");
      return null;
    }
    return bitmap;
  }

  /**
   * Delegates unchanged to encode2, so the result is the same CODE_128 bitmap.
   */
  public static Bitmap createQrCode(String codeString, int w, int h, int fontSize) {
    return encode2(codeString, w, h, fontSize);
  }

}
