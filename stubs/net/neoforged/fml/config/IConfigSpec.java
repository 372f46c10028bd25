// Stand-in for NeoForge's IConfigSpec: a config layout that a TOML file is loaded into.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public interface IConfigSpec {
    /** Binds the loaded file and puts right every missing or invalid entry; returns how many were put right. */
    int acceptConfig(CommentedFileConfig config);
}
