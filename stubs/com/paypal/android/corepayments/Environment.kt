// Stand-in for PayPal's Android SDK (corepayments), which the registry here doesn't serve.
package com.paypal.android.corepayments

// Each environment with the site where its buyers approve orders.
enum class Environment(val checkoutSite: String) {
  LIVE("https://www.paypal.com"),
  SANDBOX("https://www.sandbox.paypal.com"),
}
