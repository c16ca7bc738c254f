/*
 * Login channel declaring no members, so its exit, pay and report calls use LoginTemplate's
 * defaults.
 */
package com.elvefen.operation.login;

public class ChannelLoginW extends LoginTemplate {
}
