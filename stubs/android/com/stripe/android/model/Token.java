/*
 * Stand-in for the Stripe Android SDK's Token: the id of a card token that the stand-in Stripe
 * made up.
 */
package com.stripe.android.model;

public class Token {

	/**
	 * The SDK's Token also holds the card; here only the id is kept.
	 */
	private final String mId;

	public Token(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}
}
