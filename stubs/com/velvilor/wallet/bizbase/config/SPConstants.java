// Stand-in for the wallet SDK's constants: the wallet service's self-appeal page (that host is
// not here; a placeholder under .example, like the app's other hosts).
package com.velvilor.wallet.bizbase.config;

public class SPConstants {
    public static final String SELF_APPEAL = "https://wallet.service.example/appeal";
}
