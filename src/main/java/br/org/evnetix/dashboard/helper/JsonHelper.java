/*
 * Reads a JSON file into a SistemaLog with the Gson from GsonFactory, closing the reader even when
 * parsing fails, then passes its system name and events to AdicionaEventosHelper for storage.
 */
package br.org.evnetix.dashboard.helper;

import br.org.evnetix.core.GsonFactory;
import br.org.evnetix.core.SistemaLog;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public class JsonHelper {

	public void processa(File file) throws IOException {
		Reader reader = null;
		try {
			reader = new FileReader(file);
		} catch (FileNotFoundException e) {
			// A missing file surfaces as FileNotFoundException carrying a Portuguese message
			// instead of the original one.
			throw new FileNotFoundException("Arquivo ou diretório não encontrado");
		}
		Type type = new TypeToken<SistemaLog>(){}.getType();
		SistemaLog sistemaLog;
		try {
			sistemaLog = GsonFactory.getGson().fromJson(reader, type);
		} finally {
			reader.close();
		}
		AdicionaEventosHelper helper = new AdicionaEventosHelper();
		helper.persisteEventos(sistemaLog.getSistema(), sistemaLog.getEventos());
	}

}
