package com.talvelio.android.start.sygou;

/**
 * Billing stand-in for the errand service's Alipay pay screen (Alipay's SDK is not served here):
 * answers unpaid to SygPaySubActivity the same way as SygPayActivity.
 */
public class SygPayDemoActivity extends SygPayActivity {
}
