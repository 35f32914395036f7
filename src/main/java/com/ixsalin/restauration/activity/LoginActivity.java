package com.ixsalin.restauration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsalin.restauration.Helper.Alerte;
import com.ixsalin.restauration.Helper.GetListClinique;
import com.ixsalin.restauration.Helper.OtherFunction;
import com.ixsalin.restauration.R;
import com.ixsalin.restauration.dao.CliniqueDAO;
import com.ixsalin.restauration.dao.UserDAO;
import com.ixsalin.restauration.model.Authentification;
import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.User;
import com.ixsalin.restauration.webservice.RestaurationWS;

import java.util.ArrayList;

/**
 * The start screen: the user picks a clinic, gives a user name and a password, and the clinic's
 * RestaurationWS checks them. The clinic and the user are then stored as the active ones and the
 * patient list opens. A stored active user (nobody logged out) goes straight to the list.
 */
public class LoginActivity extends AppCompatActivity {

    Spinner spnClinique;
    EditText edtUserName, edtPassword;
    ArrayList<Clinique> cliniqueList;
    CliniqueDAO cliniqueDAO;
    UserDAO userDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cliniqueDAO = new CliniqueDAO(getBaseContext());
        userDAO = new UserDAO(getBaseContext());
        if (userDAO.getUserActive() != null) {
            ouvrirListePatients();
            return;
        }
        setContentView(R.layout.activity_login);
        spnClinique = (Spinner) findViewById(R.id.spnClinique);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        OtherFunction.strictMode();

        // The clinic handed in (by logout) takes the place of the fixed entry with its code and is
        // preselected.
        cliniqueList = GetListClinique.getListCliniqueStatique();
        Clinique cliniqueRecue = (Clinique) getIntent().getSerializableExtra("Clinique");
        if (cliniqueRecue != null) {
            for (int i = cliniqueList.size() - 1; i >= 0; i--) {
                if (cliniqueList.get(i).getCodCli().equalsIgnoreCase(cliniqueRecue.getCodCli()))
                    cliniqueList.remove(i);
            }
            cliniqueList.add(0, cliniqueRecue);
        }
        spnClinique.setAdapter(new ArrayAdapter<Clinique>(this, android.R.layout.simple_spinner_dropdown_item, cliniqueList));
    }

    public void connexion(View view) {
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (userName.isEmpty() || password.isEmpty()) {
            Alerte.getAlerte(this, false, "Veuillez saisir le nom d'utilisateur et le mot de passe !");
            return;
        }
        Clinique clinique = (Clinique) spnClinique.getSelectedItem();
        RestaurationWS.Connection(clinique.getUrlLocalCli());
        Authentification authentification = RestaurationWS.GetAuthentification(userName, password);
        if (authentification.getUserName() == null || authentification.getUserName().isEmpty() || !"1".equals(authentification.getActif())) {
            Alerte.getAlerte(this, false, "Nom d'utilisateur ou mot de passe incorrect !");
            return;
        }
        cliniqueDAO.saveCliniqueActive(clinique);
        userDAO.addUserActive(new User(authentification.getUserName(), clinique.getCodCli()));
        ouvrirListePatients();
    }

    private void ouvrirListePatients() {
        startActivity(new Intent(this, ListClientActivity.class));
        finish();
    }
}
