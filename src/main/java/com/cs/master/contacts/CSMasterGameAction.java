/*
 * Fixed set of four role events that a game can report.
 */
package com.cs.master.contacts;

/**
 * 游戏上报的角色行为
 */
public enum CSMasterGameAction {
    LOGIN, ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}
