// Stand-in for the Efun login reply.
package com.talnora.login.thirdplat.bean;

public class LoginParameters {
    private final String code, message, userId, thirdPlateId;

    public LoginParameters(String code, String message, String userId, String thirdPlateId) {
        this.code = code;
        this.message = message;
        this.userId = userId;
        this.thirdPlateId = thirdPlateId;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getUserId() { return userId; }
    public String getThirdPlateId() { return thirdPlateId; }
}
