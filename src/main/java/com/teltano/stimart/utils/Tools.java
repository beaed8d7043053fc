package com.teltano.stimart.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Outils de fichiers pour les ressources téléchargées.
 */
public class Tools {

    public static boolean fileExists(String path) {
        // False for a null path and for a folder.
        return path != null && new File(path).isFile();
    }

    /**
     * Contenu entier du fichier, lu en UTF-8.
     */
    public static String loadFileContent(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Supprime le contenu du dossier, et le dossier lui-même si deleteFolder est vrai. Un dossier
     * absent est ignoré.
     */
    public static void deleteOrEmptyFolder(File folder, boolean deleteFolder) {
        // Null when the folder is absent or not a folder, so nothing is listed.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subfolders are emptied first because File.delete fails on a non-empty
                    // folder.
                    deleteOrEmptyFolder(child, true);
                } else {
                    // The result is ignored. A file that cannot be deleted stays, and its folder
                    // then stays too.
                    child.delete();
                }
            }
        }
        if (deleteFolder) {
            folder.delete();
        }
    }
}
