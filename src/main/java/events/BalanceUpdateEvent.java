/*
 * Mutable carrier with no logic: receivers read whichever public fields the sender filled, and
 * unset strings stay null, unset ints zero.
 */
package events;

/**
 * EventBus notice of the new balance, level and energy after a reward.
 */
public class BalanceUpdateEvent {
    public int level;
    public int levelRequire;
    public int levelPass;
    public int xp;
    public int progress;
    public String balance;
    public String balanceText;
    public String reward;
    public String rewardNum;
    public String desc;
    public String tips;
    public int tipsId;
    public String withdrawTip;
    public String goldTip;
    public String floatText;
    public String floatValue;
    public String savingDesc;
    public String energyTip;
    public String energyAmount;
    public int energyPercent;
}
