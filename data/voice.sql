-- voice.db (downloaded package): one short clip per pinyin syllable. build.py fills data with a
-- generated tone (a placeholder sound; no recordings ship).
CREATE TABLE voice (_id INTEGER PRIMARY KEY, pinyin TEXT, data BLOB);
INSERT INTO voice (pinyin) VALUES ('yuè'), ('míng'), ('dì'), ('chūn'), ('huā'), ('yǔ'), ('bái'), ('shuǐ'), ('máo'), ('shān'), ('rén'), ('kàn');
