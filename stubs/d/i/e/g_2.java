// Stand-in for the obfuscated androidx.core NotificationCompat (builder, action and styles).
package d.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class g_2 {

    public static class e_2 {
        private final Notification.Builder builder;

        public e_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public e_2 i(int color) {
            builder.setColor(color);
            return this;
        }

        public e_2 v(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public e_2 p(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        public e_2 l(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public e_2 k(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public e_2 x(f_2 style) {
            style.apply(builder);
            return this;
        }

        @SuppressWarnings("deprecation")
        public e_2 m(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public e_2 j(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public e_2 g(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public e_2 b(a action) {
            builder.addAction(action.action);
            return this;
        }

        public e_2 t(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        public Notification c() {
            return builder.build();
        }
    }

    public static class a {
        final Notification.Action action;

        a(Notification.Action action) {
            this.action = action;
        }

        public static class a_2 {
            private final Notification.Action.Builder builder;

            @SuppressWarnings("deprecation")
            public a_2(int icon, CharSequence title, PendingIntent intent) {
                builder = new Notification.Action.Builder(icon, title, intent);
            }

            public a a() {
                return new a(builder.build());
            }
        }
    }

    public abstract static class f_2 {
        abstract void apply(Notification.Builder builder);
    }

    public static class c_2 extends f_2 {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public c_2 g(CharSequence bigText) {
            style.bigText(bigText);
            return this;
        }

        @Override
        void apply(Notification.Builder builder) {
            builder.setStyle(style);
        }
    }

    public static class b extends f_2 {
        private final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public b h(Bitmap bigPicture) {
            style.bigPicture(bigPicture);
            return this;
        }

        public b g(Bitmap bigLargeIcon) {
            style.bigLargeIcon(bigLargeIcon);
            return this;
        }

        public b i(CharSequence summaryText) {
            style.setSummaryText(summaryText);
            return this;
        }

        @Override
        void apply(Notification.Builder builder) {
            builder.setStyle(style);
        }
    }
}
