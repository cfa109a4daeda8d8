/*
 * Value object for one purchase: the constructor sets every field, and no method changes them
 * afterwards.
 */
package prj.chameleon.entity;

/**
 * The values of one ChannelInterface.buy call.
 */
public class PayParam {
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productName;
    private String productID;
    private String payInfo;
    private int productCount;
    private int realPayMoney;
    private String notifyUrl;

    /**
     * Ten positional arguments with runs of same-typed strings, so swapping two of them, such as
     * roleId and roleName, still compiles; callers must keep this exact order.
     */
    public PayParam(String orderId, String roleId, String roleName, String serverId, String productName,
                    String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl) {
        this.orderId = orderId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.productName = productName;
        this.productID = productID;
        this.payInfo = payInfo;
        this.productCount = productCount;
        this.realPayMoney = realPayMoney;
        this.notifyUrl = notifyUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductID() {
        return productID;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
