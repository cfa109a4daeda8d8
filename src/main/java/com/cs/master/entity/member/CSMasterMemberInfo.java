package com.cs.master.entity.member;

/**
 * 用户会员信息
 */
public class CSMasterMemberInfo {
}
