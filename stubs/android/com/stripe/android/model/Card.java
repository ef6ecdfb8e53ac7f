/*
 * Stand-in for the Stripe Android SDK's Card: a card's number, expiry and CVC, and the SDK's
 * local check of them (the number's Luhn check digit, an expiry not passed, a CVC of 3 or 4
 * digits).
 */
package com.stripe.android.model;

import java.util.Calendar;

public class Card {

	private final String mNumber;
	private final Integer mExpMonth;
	private final Integer mExpYear;
	private final String mCvc;

	public Card(String number, Integer expMonth, Integer expYear, String cvc) {
		mNumber = number == null ? null : number.replaceAll("[\\s-]", "");
		mExpMonth = expMonth;
		mExpYear = expYear;
		mCvc = cvc == null ? null : cvc.trim();
	}

	public boolean validateCard() {
		return validateNumber() && validateExpiryDate() && validateCVC();
	}

	private boolean validateNumber() {
		if (mNumber == null || !mNumber.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		boolean doubled = false;
		for (int i = mNumber.length() - 1; i >= 0; i--) {
			int digit = mNumber.charAt(i) - '0';
			if (doubled) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubled = !doubled;
		}
		return sum % 10 == 0;
	}

	private boolean validateExpiryDate() {
		if (mExpMonth == null || mExpYear == null || mExpMonth < 1 || mExpMonth > 12) {
			return false;
		}
		int year = mExpYear < 100 ? 2000 + mExpYear : mExpYear;
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		int thisMonth = now.get(Calendar.MONTH) + 1;
		return year > thisYear || (year == thisYear && mExpMonth >= thisMonth);
	}

	private boolean validateCVC() {
		// Any brand takes 3 or 4 digits here; the SDK ties the length to the brand.
		return mCvc != null && mCvc.matches("\\d{3,4}");
	}
}
