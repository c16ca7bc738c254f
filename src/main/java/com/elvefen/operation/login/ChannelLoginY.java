/*
 * Login channel declaring no members, so every call through it falls back to LoginTemplate's
 * defaults.
 */
package com.elvefen.operation.login;

public class ChannelLoginY extends LoginTemplate {
}
