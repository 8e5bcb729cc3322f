// Stand-in for the TaiYou Gtv3 sign-in and billing SDK: a callback with a JSON string.
package taiyou.inf;

public interface StringCallback {
    void onCall(String json);
}
