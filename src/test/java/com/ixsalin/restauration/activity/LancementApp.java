package com.ixsalin.restauration.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.ixsalin.restauration.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=LancementApp): starts the replacement servers,
 * opens LoginActivity under Robolectric with a clinic on those servers, logs in as admin and saves
 * what the screens show in target/ecran-connexion.png and target/ecran-patients.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LancementApp extends AvecServeur {

    @Test
    public void lancer() throws Exception {
        LoginActivity login = ouvrir(LoginActivity.class, new Intent().putExtra("Clinique", clinique));
        ((EditText) login.findViewById(R.id.edtUserName)).setText("admin");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("admin");
        enregistrer(login, "target/ecran-connexion.png");
        login.findViewById(R.id.btnConnexion).performClick();
        enregistrer(ouvrir(ListClientActivity.class, suivant(login)), "target/ecran-patients.png");
    }

    private static void enregistrer(Activity activity, String fichier) throws Exception {
        View ecran = activity.getWindow().getDecorView();
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(image));
        try (FileOutputStream out = new FileOutputStream(fichier)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + fichier);
    }
}
