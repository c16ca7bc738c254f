/*
 * Login channel that declares no members, so every call made through it uses LoginTemplate's
 * inherited defaults.
 */
package com.elvefen.operation.login;

public class ChannelLoginU extends LoginTemplate {
}
