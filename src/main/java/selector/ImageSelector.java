/*
 * Shared static settings and a callback for an image pick. Being static, they keep their values
 * between picks until a caller changes them; the counts are 9 and 1 unless reassigned.
 */
package selector;

import java.util.List;

/**
 * 图片选择的设置，调用方在打开ImageSelectActivity之前设置
 */
public class ImageSelector {
    /**
     * 单张选择
     */
    public static boolean single;
    /**
     * 多张选择时最多、至少选中的图片个数
     */
    public static int maxCount = 9;
    public static int minCount = 1;
    /**
     * 选择完成的回调
     */
    public static OnSelectedListener listener;

    public interface OnSelectedListener {
        /**
         * @param images 选中的ImageBean，按选择的顺序
         */
        void onSelected(List images);
    }
}
