/*
 * Plain holder for one remembered login: account, password and user name, with no logic. Gson maps
 * fields by name, so the stored JSON keys are account, passWord and username.
 */
package com.galbevan.sparksmart.model;

/**
 * 登录过的账号（ListDataSave 以 Gson 保存的列表项）
 */
public class AccountBean {
    private String account;
    private String passWord;
    private String username;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
