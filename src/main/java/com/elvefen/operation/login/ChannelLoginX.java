/*
 * Login channel with no members; its key, login, validity and activity-result calls use
 * LoginTemplate's defaults.
 */
package com.elvefen.operation.login;

public class ChannelLoginX extends LoginTemplate {
}
