// Stand-in for the TaiYou Gtv3 sign-in and billing SDK: the callbacks of its calls.
package taiyou;

public class GtCallback {
    public interface setBuildVersionEnd {
        void startInit();
    }

    public interface PressBackEnd {
        void trigger();
    }

    public interface LoginEnd {
        void success(String userId, String token);

        void error(Error error);
    }

    public interface GoogleBillingEnd {
        void success(String tranId, String amount);

        void error(Error error);
    }

    public interface APKBillingEnd {
        void success();
    }

    public static class Error {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error{" + message + "}";
        }
    }
}
