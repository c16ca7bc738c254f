/*
 * Login channel with no members of its own; all calls through it resolve to LoginTemplate's
 * defaults.
 */
package com.elvefen.operation.login;

public class ChannelLoginV extends LoginTemplate {
}
