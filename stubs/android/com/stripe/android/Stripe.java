/*
 * Stand-in for the Stripe Android SDK's Stripe (the card network can't be had here). No card is
 * sent anywhere: createToken() answers on the main thread, like the SDK, with an error ("card
 * declined") unless a test has called setCardsAccepted(true), after which a card that passes
 * Card.validateCard() gets a made-up token ("tok_" and a number). The app's own server is what
 * charges a token.
 */
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.concurrent.atomic.AtomicLong;

public class Stripe {

	private static volatile boolean sCardsAccepted;
	private static final AtomicLong sTokenNumber = new AtomicLong(System.currentTimeMillis());

	private final String mPublishableKey;

	public Stripe(String publishableKey) {
		// Unlike the SDK's constructor, which throws on a missing key, this one accepts any key.
		mPublishableKey = publishableKey;
	}

	/**
	 * For tests only: whether valid cards get a token from now on.
	 */
	public static void setCardsAccepted(boolean accepted) {
		sCardsAccepted = accepted;
	}

	public void createToken(final Card card, final TokenCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mPublishableKey == null || mPublishableKey.length() == 0) {
					callback.onError(new IllegalArgumentException("Invalid publishable key"));
				} else if (!card.validateCard()) {
					callback.onError(new IllegalArgumentException("Your card's details are invalid"));
				} else if (!sCardsAccepted) {
					callback.onError(new IllegalStateException("Your card was declined"));
				} else {
					callback.onSuccess(new Token("tok_" + sTokenNumber.incrementAndGet()));
				}
			}
		});
	}
}
