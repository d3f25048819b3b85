package ads;

import io.paperdb.Paper;

/**
 * 代码位ID记录：信息流和Banner用过的代码位ID，以 JSON 数组文本保存在 Paper 中
 */
class CodeStore {
    private static final String KEY = "ad_code_ids";

    private CodeStore() {
    }

    /**
     * Nothing recorded yet reads as an empty array.
     */
    static String read() {
        return Paper.book().read(KEY, "[]");
    }

    static void write(String json) {
        Paper.book().write(KEY, json);
    }
}
