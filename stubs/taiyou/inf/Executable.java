// Stand-in for the TaiYou Gtv3 sign-in and billing SDK: a callback without data.
package taiyou.inf;

public interface Executable {
    void execute();
}
