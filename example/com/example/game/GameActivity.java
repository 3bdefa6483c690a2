/*
 * Starts the SDK when the activity is created and starts login only from inside init's success
 * callback, so login never runs before init has answered. Login's success stores the player's uid,
 * and pay later copies that uid into its order. Every callback is a Printer, which writes the job
 * name and what it received to standard output.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.YyGame;

import app.alraro.LoginResultCallback;

/**
 * An example host game: it starts the SDK, and once init succeeds it logs the player in; pay and
 * logout are what its buttons call. Its callbacks print what they receive.
 */
public class GameActivity extends Activity {
    /**
     * Set only by login's success callback, so it stays null until then and a pay before that
     * sends a null uid.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YyGame.init(this, new Printer<String>("init") {
            @Override
            public void onSuccess(String msg) {
                // Keeps Printer's output for init before chaining the login call.
                super.onSuccess(msg);
                YyGame.login(GameActivity.this, new Printer<ResultLoginBody>("login") {
                    @Override
                    public void onSuccess(ResultLoginBody user) {
                        uid = user.getUid();
                        print("onSuccess(" + user.getUserName() + ", uid " + uid + ")");
                    }
                });
            }
        });
    }

    public void pay() {
        PaymentInfo order = new PaymentInfo();
        // A fixed sample order number and amount, both passed as strings as PaymentInfo takes
        // them.
        order.setCpBillNo("game-order-1");
        order.setOrderAmount("6");
        order.setUid(uid);
        YyGame.pay(this, order, new Printer<String>("pay"));
    }

    public void logout() {
        YyGame.logout();
    }

    /**
     * Generic over the result type, so one class serves init and pay with String and login with
     * ResultLoginBody; an override of onSuccess replaces the default print unless it calls super.
     */
    private static class Printer<T> implements LoginResultCallback<T> {
        private final String job;

        Printer(String job) {
            this.job = job;
        }

        void print(String what) {
            System.out.println("game's " + job + " callback: " + what);
        }

        @Override
        public void onSuccess(T result) {
            print("onSuccess(" + result + ")");
        }

        @Override
        public void onFail(String msg) {
            print("onFail(" + msg + ")");
        }
    }
}
