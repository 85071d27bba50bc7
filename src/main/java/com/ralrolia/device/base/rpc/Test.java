/*
 * Runs a sample start-up. It prints a greeting and each command-line argument, then on a new
 * thread builds a DEBUG SaasConfig and calls init with a callback that prints the authentication
 * outcome.
 */
package com.ralrolia.device.base.rpc;

public class Test {
    public static void main(String[] args) {
        System.out.println("Hello Gradle!");

        for (String str : args) {
            System.out.println(str);
        }

        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        SaasGwClient.SaasConfig saasConfig = SaasGwClient.SaasConfig.builder()
                                .env(SaasGwClient.Env.DEBUG)
                                .deviceId("YOUR_DEVICE_ID")
                                .shopId("YOUR_SHOP_ID")
                                .appId("YOUR_APP_ID")
                                .build();

                        // This init overload authenticates on the worker thread right after
                        // configuring the client. main returns while the DEBUG gateway setup and
                        // authentication may still be running.
                        SaasGwClient.getInstance().init(saasConfig, new AuthCallback() {
                            @Override
                            public void onAuthFail(Throwable throwable) {
                                System.out.println("Saas-Auth --- onAuthFail");
                                throwable.printStackTrace();
                            }

                            @Override
                            public void onAuthSuccess(String s) {
                                System.out.println("Saas-Auth --- onAuthSuccess");
                            }
                        });
                    }
                }
        ).start();
    }
}
