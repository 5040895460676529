/*
 * Holds the login response: a nested TokenBean with an access token and a refresh token, plus a
 * reg string that is not interpreted here. The whole object is what gets stored, so renaming a
 * field changes how older stored JSON maps back.
 */
package com.selbelor.medicine.bean;

/**
 * Login result, stored as JSON under "token".
 */
public class RegisterBean {
    private TokenBean token;
    private String reg;

    public TokenBean getToken() {
        return token;
    }

    public void setToken(TokenBean token) {
        this.token = token;
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public static class TokenBean {
        /**
         * Both tokens are plain strings; this class neither tracks their expiry nor refreshes
         * them.
         */
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
