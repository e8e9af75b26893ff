package android.support.v7.cardview;

/**
 * A caller of the library, as CardView's own code reads its ids: its own package's R, and another
 * library package's R by its full name. Run after the build: java -cp target/classes example/CardViewIds.java
 */
public class CardViewIds {

    public static void main(String[] args) {
        // Unqualified R is this package's own R, found without an import.
        print("R.dimen.cardview_default_radius", R.dimen.cardview_default_radius);
        print("R.styleable.CardView[R.styleable.CardView_cardCornerRadius]",
                R.styleable.CardView[R.styleable.CardView_cardCornerRadius]);
        // Another package's R must be written by its full name, since the simple name R already
        // means this package's.
        print("gms.base R.string.common_google_play_services_install_title",
                com.google.android.gms.base.R.string.common_google_play_services_install_title);
        print("gms.base R.styleable.LoadingImageView[R.styleable.LoadingImageView_circleCrop]",
                com.google.android.gms.base.R.styleable.LoadingImageView[
                        com.google.android.gms.base.R.styleable.LoadingImageView_circleCrop]);
    }

    private static void print(String name, int id) {
        System.out.println(name + " = 0x" + Integer.toHexString(id));
    }
}
