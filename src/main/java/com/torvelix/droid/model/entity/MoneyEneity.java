package com.torvelix.droid.model.entity;

/**
 * 悬赏金额选项
 */
public class MoneyEneity {
    private String money;
    private boolean check;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
