/*
 * Lists the ways a login can be made, including none and test.
 */
package com.galbevan.sparksmart.model;

/**
 * 登录方式
 */
public enum FunLoginType {
	LOGIN_NONE, LOGIN_BY_INTENTT, LOGIN_BY_LOCAL, LOGIN_BY_AP, LOGIN_BY_TEST ;
}
