/*
 * Declares a public interface with no members, so implementing it requires nothing.
 */
package com.belviria.d_rewards.parse;

public interface ApiInterface {

}
