-- book.db: one book (grade 1, first term, press 1). text.text, note.content and explains.content
-- are plain here; build.py stores them XOR-encoded as CryptoUtils.xorWithKey reads them.
-- text.voice is a marker (any non-NULL blob): the lesson has read-aloud audio on the server (kewen/audio/download/).
CREATE TABLE book (_id INTEGER PRIMARY KEY, grade_id INTEGER, term INTEGER, press_id INTEGER, catalog TEXT, alias TEXT, image BLOB, supportVersion INTEGER);
CREATE TABLE text (_id INTEGER PRIMARY KEY, grade_id INTEGER, term INTEGER, press_id INTEGER, book_id INTEGER, name TEXT, kewenAuthor TEXT, unit TEXT, unit_number INTEGER, lession TEXT, text TEXT, write TEXT, read TEXT, expressions TEXT, cizu TEXT, type INTEGER, voice BLOB);
CREATE TABLE explains (_id INTEGER PRIMARY KEY, kewenId INTEGER, title TEXT, content TEXT, ctype INTEGER, nodeType INTEGER, vsort INTEGER, pid INTEGER);
CREATE TABLE note (_id INTEGER PRIMARY KEY, kewenId INTEGER, word TEXT, content TEXT, ctype INTEGER);
CREATE TABLE press (_id INTEGER PRIMARY KEY, name TEXT, description TEXT, summary_id INTEGER);
CREATE TABLE audio (_id INTEGER PRIMARY KEY, kewenId INTEGER, audio BLOB);

INSERT INTO press VALUES (1, '示例版', '示例课本，收古诗四首', 1);

INSERT INTO book VALUES (1, 1, 1, 1, '{"c":[{"i":101,"m":"静夜思","n":"1","u":"第一单元","b":1,"t":1},{"i":102,"m":"春晓","n":"2","u":"第一单元","b":1,"t":1},{"i":103,"m":"咏鹅","n":"3","u":"第二单元","b":2,"t":1},{"i":104,"m":"画","n":"4","u":"第二单元","b":2,"t":1}]}', '一年级上册', NULL, 1);

INSERT INTO text VALUES (101, 1, 1, 1, 1, '静夜思', '李白', '第一单元', 1, '1',
 '床前明月光，' || char(10) || '疑是地上霜。' || char(10) || '举头望明月，' || char(10) || '低头思故乡。',
 '{"w":[{"n":"月","p":"yuè"},{"n":"明","p":"míng"},{"n":"地","p":"dì"}]}',
 '{"r":[{"n":"床","p":"chuáng"},{"n":"低","p":"dī"},{"n":"思","p":"sī"},{"n":"故","p":"gù"}]}',
 '', '{"r":[{"n":"明月","p":"míng yuè"},{"n":"地上","p":"dì shàng"},{"n":"故乡","p":"gù xiāng"}]}', 1, X'01');
INSERT INTO text VALUES (102, 1, 1, 1, 1, '春晓', '孟浩然', '第一单元', 1, '2',
 '春眠不觉晓，' || char(10) || '处处闻啼鸟。' || char(10) || '夜来风雨声，' || char(10) || '花落知多少。',
 '{"w":[{"n":"春","p":"chūn"},{"n":"花","p":"huā"},{"n":"雨","p":"yǔ"}]}',
 '{"r":[{"n":"眠","p":"mián"},{"n":"晓","p":"xiǎo"},{"n":"鸟","p":"niǎo"},{"n":"声","p":"shēng"}]}',
 '', '{"r":[{"n":"春天","p":"chūn tiān"},{"n":"花朵","p":"huā duǒ"},{"n":"风雨","p":"fēng yǔ"}]}', 1, X'01');
INSERT INTO text VALUES (103, 1, 1, 1, 1, '咏鹅', '骆宾王', '第二单元', 2, '3',
 '鹅，鹅，鹅，' || char(10) || '曲项向天歌。' || char(10) || '白毛浮绿水，' || char(10) || '红掌拨清波。',
 '{"w":[{"n":"白","p":"bái"},{"n":"水","p":"shuǐ"},{"n":"毛","p":"máo"}]}',
 '{"r":[{"n":"鹅","p":"é"},{"n":"歌","p":"gē"},{"n":"绿","p":"lǜ"},{"n":"红","p":"hóng"}]}',
 '', '{"r":[{"n":"白云","p":"bái yún"},{"n":"绿色","p":"lǜ sè"},{"n":"红花","p":"hóng huā"}]}', 1, X'01');
INSERT INTO text VALUES (104, 1, 1, 1, 1, '画', '佚名', '第二单元', 2, '4',
 '远看山有色，' || char(10) || '近听水无声。' || char(10) || '春去花还在，' || char(10) || '人来鸟不惊。',
 '{"w":[{"n":"山","p":"shān"},{"n":"人","p":"rén"},{"n":"看","p":"kàn"}]}',
 '{"r":[{"n":"远","p":"yuǎn"},{"n":"近","p":"jìn"},{"n":"听","p":"tīng"},{"n":"惊","p":"jīng"}]}',
 '', '{"r":[{"n":"远近","p":"yuǎn jìn"},{"n":"山水","p":"shān shuǐ"},{"n":"大人","p":"dà rén"}]}', 1, X'01');

INSERT INTO note VALUES (1, 101, '疑', '好像。', 0);
INSERT INTO note VALUES (2, 101, '举头', '抬起头。', 0);
INSERT INTO note VALUES (3, 101, '李白', '唐代诗人，字太白。', 1);
INSERT INTO note VALUES (4, 102, '晓', '天亮。', 0);
INSERT INTO note VALUES (5, 102, '闻', '听见。', 0);
INSERT INTO note VALUES (6, 102, '孟浩然', '唐代诗人。', 1);
INSERT INTO note VALUES (7, 103, '曲项', '弯着脖子。', 0);
INSERT INTO note VALUES (8, 103, '拨', '划动。', 0);
INSERT INTO note VALUES (9, 103, '骆宾王', '唐代诗人，七岁时写下这首诗。', 1);
INSERT INTO note VALUES (10, 104, '色', '颜色。', 0);
INSERT INTO note VALUES (11, 104, '惊', '害怕。', 0);
INSERT INTO note VALUES (12, 104, '画', '诗里写的是一幅画。', 1);

INSERT INTO explains VALUES (1, 101, '诗意', '明亮的月光洒在床前，好像地上结了一层霜。抬头望着天上的明月，低下头想起了远方的家乡。', 1, 1, 1, 0);
INSERT INTO explains VALUES (2, 101, '要点', '诗人借月光写出对家乡的思念。', 1, 2, 1, 1);
INSERT INTO explains VALUES (3, 102, '诗意', '春天夜里睡得香，不知不觉天亮了，到处听到鸟儿在叫。夜里刮风下雨，不知道落了多少花。', 1, 1, 1, 0);
INSERT INTO explains VALUES (4, 102, '要点', '从鸟叫和落花写出春天的早晨。', 1, 2, 1, 3);
INSERT INTO explains VALUES (5, 103, '诗意', '鹅呀鹅，弯着脖子朝天唱歌。白色的羽毛浮在绿水上，红色的脚掌拨动清波。', 1, 1, 1, 0);
INSERT INTO explains VALUES (6, 103, '要点', '用白、绿、红几种颜色写出鹅的样子。', 1, 2, 1, 5);
INSERT INTO explains VALUES (7, 104, '诗意', '远看山有颜色，走近了听水却没有声音。春天过去花还开着，人走近了鸟也不害怕。', 1, 1, 1, 0);
INSERT INTO explains VALUES (8, 104, '要点', '画里的景物和真的不一样，这首诗就是在猜画。', 1, 2, 1, 7);
