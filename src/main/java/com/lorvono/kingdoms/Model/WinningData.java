/*
 * One winning bid for the winners list: user name, transaction status, game type, bid number, bid
 * points and win points, all as text. The list's filter matches userName ignoring case, as
 * AdaptersTest checks.
 */
package com.lorvono.kingdoms.Model;

public class WinningData {
    private String userName;
    private String transactionStatus;
    private String gametypeName;
    private String bidNo;
    private String bidPoints;
    private String winPoints;

    public String getUserName() {
        return userName;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getGametypeName() {
        return gametypeName;
    }

    public String getBidNo() {
        return bidNo;
    }

    public String getBidPoints() {
        return bidPoints;
    }

    public String getWinPoints() {
        return winPoints;
    }
}
