package prj.chameleon.channelapi.cbinding;

import prj.chameleon.channelapi.IAccountActionListener;

/**
 * The account listener the shell hands to ChannelInterface.login.
 */
public abstract class AccountActionListener implements IAccountActionListener {
}
