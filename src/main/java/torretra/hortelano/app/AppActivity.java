package torretra.hortelano.app;

import java.util.Locale;

/** The social network: its page in the chosen language, as Tutoriales shows its own. */
public class AppActivity extends Web_View {
    @Override
    protected String direccion() {
        // Idioma elegido o del telefono = Español carga URL español, sino ingles
        if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
            return "http://app.huerto-web.example/hortelano/redsocial/redsocial.php?idioma=ESP";
        }
        return "http://app.huerto-web.example/hortelano/redsocial/redsocial.php?idioma=ENG";
    }
}
