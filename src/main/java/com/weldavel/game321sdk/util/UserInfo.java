/*
 * Immutable result of a login, bind or register, built by NGameDefinition and handed to the
 * callback given to NGamesAgent.create.
 */
package com.weldavel.game321sdk.util;

public class UserInfo {
    private final String id;
    private final String userName;
    private final String email;
    private final String serviceToken;
    private final String userType;
    /**
     * 1 login, 2 bind, 3 register, 4 register and bind, as NGameDefinition.onLoginSuccess
     * documents.
     */
    private final int messageType;

    public UserInfo(String id, String userName, String email, String serviceToken, String userType, int messageType) {
        this.id = id;
        this.userName = userName;
        this.email = email;
        this.serviceToken = serviceToken;
        this.userType = userType;
        this.messageType = messageType;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getUserType() {
        return userType;
    }

    public int getMessageType() {
        return messageType;
    }
}
