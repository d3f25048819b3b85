/*
 * Returns a random UUID kept in Paper storage under "device_id". The ID is created on the first
 * read and reused after restarts.
 */
package device;

import java.util.UUID;

import io.paperdb.Paper;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 本机编号：首次调用时生成并保存，此后不变
     */
    public static String getDeviceId() {
        String id = Paper.book().read(KEY_DEVICE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            Paper.book().write(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
