// Stand-in for Xsolla's payments SDK: the builder makes a Pay Station intent; no payment is made
// here, so a result is unpaid unless its intent says COMPLETED in its "status" extra.
package com.xsolla.android.payments;

import android.content.Context;
import android.content.Intent;

import com.xsolla.android.payments.data.AccessToken;

public class XPayments {
    public static final String ACTION_PAYSTATION = "com.xsolla.android.payments.PAYSTATION";

    public enum Status { COMPLETED, CANCELLED }

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {
        private final Intent intent;

        IntentBuilder(Context context) {
            intent = new Intent(ACTION_PAYSTATION).setPackage(context.getPackageName());
        }

        public IntentBuilder accessToken(AccessToken token) {
            intent.putExtra("token", token.token);
            return this;
        }

        public IntentBuilder useWebview(boolean useWebview) {
            intent.putExtra("useWebview", useWebview);
            return this;
        }

        public IntentBuilder isSandbox(boolean isSandbox) {
            intent.putExtra("isSandbox", isSandbox);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static class Result {
        private final Status status;

        Result(Status status) {
            this.status = status;
        }

        public static Result fromResultIntent(Intent data) {
            boolean paid = data != null && Status.COMPLETED.name().equals(data.getStringExtra("status"));
            return new Result(paid ? Status.COMPLETED : Status.CANCELLED);
        }

        public Status getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "Result{status=" + status + "}";
        }
    }
}
