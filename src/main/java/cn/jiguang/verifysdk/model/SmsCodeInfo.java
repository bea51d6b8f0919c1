/*
 * Plain mutable holder that pairs the inputs of one SMS or voice code request (phone, type, uid)
 * with the answer's code, message and uuid. It has no logic or validation, so any value can be
 * set.
 */
package cn.jiguang.verifysdk.model;

/** One SMS/voice code request and its answer. type: 0 SMS, 1 voice; code 2000 is success. */
public class SmsCodeInfo {
    private String phone;
    /**
     * Unset numeric fields stay 0, so a fresh object reads as an SMS request with code 0, which is
     * not the success code.
     */
    private int type;
    private long uid;
    private int code;
    private String message;
    private String uuid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Leaves out the phone number, so logging the object does not print it.
        return "SmsCodeInfo{type=" + type + ", uid=" + uid + ", code=" + code + ", message=" + message + ", uuid=" + uuid + "}";
    }
}
