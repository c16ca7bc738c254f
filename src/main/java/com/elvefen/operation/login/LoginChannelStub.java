/*
 * Login channel that declares no members; every call through it uses LoginTemplate's defaults.
 */
package com.elvefen.operation.login;

public class LoginChannelStub extends LoginTemplate {
}
