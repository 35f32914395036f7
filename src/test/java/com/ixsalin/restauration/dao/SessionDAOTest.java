package com.ixsalin.restauration.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixsalin.restauration.model.Clinique;
import com.ixsalin.restauration.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionDAOTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theLoginSessionIsStoredUntilLogout() {
        CliniqueDAO cliniqueDAO = new CliniqueDAO(context);
        UserDAO userDAO = new UserDAO(context);
        cliniqueDAO.saveCliniqueActive(new Clinique(1, "Clinique A", "CA01", "http://a", "http://a", false));
        cliniqueDAO.saveCliniqueActive(new Clinique(2, "Clinique B", "CB01", "http://b:1", "http://b:2", false));
        userDAO.addUserActive(new User("infirmier", "CB01"));

        User user = userDAO.getUserActive();
        assertEquals("infirmier", user.getUserName());
        // Both ways the screens find the current clinic give the one of the last login.
        assertEquals("CB01", cliniqueDAO.getCliniqueActive().getCodCli());
        assertEquals("http://b:2", cliniqueDAO.getCliniqueByCodeCli(user.getCodeCli()).getUrlLocalCli());

        userDAO.deleteUserByCodeCli("CB01");
        assertNull(userDAO.getUserActive());
    }
}
