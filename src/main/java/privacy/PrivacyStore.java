/*
 * Keeps the privacy-consent flag in Paper's default book under one key; isAgreed gives false until
 * setAgreed has stored a value.
 */
package privacy;

import io.paperdb.Paper;

/**
 * 隐私政策同意状态，保存在本地
 */
public class PrivacyStore {
    private static final String KEY_AGREED = "privacy_agreed";

    public static boolean isAgreed() {
        return Paper.book().read(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        Paper.book().write(KEY_AGREED, agreed);
    }
}
