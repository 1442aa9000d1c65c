/*
 * Scales a source size to a destination size while keeping the source's a:b ratio: fitInside keeps
 * the result within dst, and fitOutside makes it cover dst.
 */
package display;

import com.tencent.cloud.huiyansdkface.a.a.a.d_2;

public class SizeFitter {

    public static final d_2 fitInside(d_2 src, d_2 dst) {
        // Example: src (4,3), dst (8,4): the ratio is 0.5 and b becomes 6. That is more than 4, so
        // the ratio becomes 1.5, a becomes (int)(8/1.5) = 5, and the result is (5,4). Casts
        // truncate.
        float widthRatio = (float) src.a / (float) dst.a;
        int height = (int) ((float) src.b / widthRatio);

        if (height > dst.b) {
            float heightRatio = (float) height / (float) dst.b;
            int width = (int) ((float) dst.a / heightRatio);
            return new d_2(width, dst.b);
        } else {
            return new d_2(dst.a, height);
        }
    }

    public static final d_2 fitOutside(d_2 src, d_2 dst) {
        float widthRatio = (float) src.a / (float) dst.a;
        int height = (int) ((float) src.b / widthRatio);

        // Example: src (4,3), dst (8,8): b becomes 6. That is less than 8, so the ratio becomes
        // 0.75, a becomes (int)(8/0.75) = 10, and the result is (10,8), which covers dst.
        if (height < dst.b) {
            float heightRatio = (float) height / (float) dst.b;
            int width = (int) ((float) dst.a / heightRatio);
            return new d_2(width, dst.b);
        } else {
            return new d_2(dst.a, height);
        }
    }
}
